/**
  ******************************************************************************
  * File Name          : sai.c
  * Date               : ${date}
  * Description        : Configuration of the SAI blocks
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "sai.h"
#include "gpio.h"
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<#if model.initServices.dma?? && model.initServices.dma?has_content>
#include "dma.h"
<#break>
</#if>
</#list>
</#list>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<#-- each SAI block has its handle, e.g. hsai_BlockA1 for SAI1_Block_A -->
<#function block config><#return (config.modeId!"")?starts_with("SAI_B")?then("B", "A")></#function>
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<#list model.configs as config>
SAI_HandleTypeDef hsai_Block${block(config)}${model.instIndex};
</#list>
<#list model.dmaHandel as h>
${h};
</#list>

/* ${model.instanceName} init function */
void ${common.initName(model)}(void)
{
<#list model.configs as config>

#t/* ${model.instanceName} block ${block(config)} */
#thsai_Block${block(config)}${model.instIndex}.Instance = ${model.instanceName}_Block_${block(config)};
<#list config.libMethod as method>
<@common.call method=method model=model handle=("hsai_Block" + block(config) + model.instIndex)/>
</#list>
</#list>
}

void HAL_SAI_MspInit(SAI_HandleTypeDef* hsai)
{
#tGPIO_InitTypeDef GPIO_InitStruct;
<#list ["A", "B"] as b>
<@common.mspInitBranch model=model instance=(model.instanceName + "_Block_" + b) handle="hsai" gpio=("gpio" + b) dma=("dma" + b)/>
</#list>
}

void HAL_SAI_MspDeInit(SAI_HandleTypeDef* hsai)
{
<#list ["A", "B"] as b>
<@common.mspDeInitBranch model=model instance=(model.instanceName + "_Block_" + b) handle="hsai" gpio=("gpio" + b) dma=("dma" + b)/>
</#list>
}
</#list>
</#list>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
